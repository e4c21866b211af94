#!/usr/bin/env bash
# Android steps of the Maven build (run by maven-antrun in generate-sources):
#  1. unpacks each AAR / apklib that maven-dependency-plugin copied to target/aar,
#     and puts the AARs' classes (classes.jar, libs/*.jar) into target/classes;
#  2. runs Debian's aapt once to make every R (the app's, the pay plug-in's, each library's)
#     and the resource APK that Robolectric reads;
#  3. builds the stand-in libPassGuard.so (stubs/native) onto java.library.path for the tests.
set -euo pipefail
base="$1"; target="$2"; framework="$3"
aars="$target/aar"
mkdir -p "$target/classes" "$target/generated-sources/r" "$target/native"

res_args=(); packages=(com.mirolio.qingdao.activity)
for archive in "$aars"/*.aar "$aars"/*.apklib; do
  dir="${archive%.*}"
  if [ ! -d "$dir" ] || [ "$archive" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$archive" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes"
    done
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done

aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" \
  -A "$base/src/main/assets" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -I "$framework" \
  -J "$target/generated-sources/r" \
  -F "$target/resources.ap_"

if [ -f "$base/stubs/native/PassGuard.c" ]; then
  gcc -shared -fPIC -o "$target/native/libPassGuard.so" "$base/stubs/native/PassGuard.c"
fi
