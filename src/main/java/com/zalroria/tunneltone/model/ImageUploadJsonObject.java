/*
 * Public string fields that hold the details of one uploaded image.
 */
package com.zalroria.tunneltone.model;

public class ImageUploadJsonObject {

    public String typeclass;
    public String fileext;
    public String title;
    public String sizes;
    public String filename;
    public String path;
}
