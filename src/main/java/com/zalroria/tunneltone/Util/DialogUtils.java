/*
 * Builds two kinds of dialog from fluent builders. Each builder collects a title, a message,
 * button texts and click listeners. create hands the builder to MaterialDialog's constructor or to
 * iOSDialog.createDialog, and these copy the values into static fields of the dialog class, so
 * those fields hold whatever the most recently created dialog of that class was given. iOSDialog
 * is an AlertView: the negative text becomes its cancel button and the positive text its single
 * destructive button. An item-click listener maps the clicked position back to the builder's
 * listeners.
 */
package com.zalroria.tunneltone.Util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;

public class DialogUtils {

    /**
     * 标准Material Design 对话框
     */
    public static class MaterialDialogBuilder {
        String title;
        String positiveText;
        String negativeText;
        String message;
        PositiveClickListener positiveListener;
        NegativeClickListener negativeListener;

        public MaterialDialogBuilder() {

        }

        public MaterialDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public MaterialDialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public MaterialDialogBuilder setPositive(String positiveText, PositiveClickListener positiveListener) {
            this.positiveText = positiveText;
            this.positiveListener = positiveListener;
            return this;
        }

        public MaterialDialogBuilder setNegative(String negativeText, NegativeClickListener negativeListener) {
            this.negativeText = negativeText;
            this.negativeListener = negativeListener;
            return this;
        }

        /**
         * The activity must be non-null, or the MaterialDialog constructor throws.
         */
        public MaterialDialog create(Activity activity) {
            return new MaterialDialog(activity, this);
        }

    }

    public static class MaterialDialog {
        static String title;
        static String positiveText;
        static String negativeText;
        static String message;
        static PositiveClickListener positiveListener;
        static NegativeClickListener negativeListener;


        public MaterialDialog(Activity activity, MaterialDialogBuilder builder) {
            // The instanceof test can only be false for null, so a null activity throws
            // IllegalArgumentException.
            if (!(activity instanceof Activity)) {
                throw new IllegalArgumentException("必须传入activity");
            }

            title = builder.title;
            message = builder.message;
            // TextUtils.isEmpty treats null as empty. A null or empty positive text leaves the
            // static positive fields as an earlier dialog set them, and the negative check below
            // works the same way.
            if (!TextUtils.isEmpty(builder.positiveText)) {
                positiveText = builder.positiveText;
                positiveListener = builder.positiveListener;
            }

            if (!TextUtils.isEmpty(builder.negativeText)) {
                negativeText = builder.negativeText;
                negativeListener = builder.negativeListener;

            }

        }



    }

    /**
     * 模仿IOS的Dialog
     */
    public static class iOSDialogBuilder {
        String title;
        String negativeText;
        String positiveText;
        String hint;
        String message;
        PositiveClickListener positiveListener;
        NegativeClickListener negativeListener;

        public iOSDialogBuilder() {

        }

        public iOSDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public iOSDialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public iOSDialogBuilder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        public iOSDialogBuilder setPositive(String positiveText, PositiveClickListener positiveListener) {
            this.positiveText = positiveText;
            this.positiveListener = positiveListener;
            return this;
        }

        public iOSDialogBuilder setNegative(String negativeText, NegativeClickListener negativeListener) {
            this.negativeText = negativeText;
            this.negativeListener = negativeListener;
            return this;
        }

        /**
         * The activity must be non-null, or createDialog throws IllegalArgumentException.
         */
        public iOSDialog create(Activity activity) {
            return iOSDialog.createDialog(activity, this);

        }

    }

    public static class iOSDialog extends AlertView {
        static String title;
        static String negativeText;
        static String positiveText;
        static String hint;
        static String message;
        static PositiveClickListener positiveListener;

        public iOSDialog(String title, String message, String cancel, String[] destructive, String[] others, Context context, Style style, OnItemClickListener itemClickListener) {
            super(title, message, cancel, destructive, others, context, style, itemClickListener);
        }

        public static iOSDialog createDialog(Activity activity, iOSDialogBuilder builder) {
            if (!(activity instanceof Activity)) {
                throw new IllegalArgumentException("必须传入activity");
            }

            title = builder.title;
            message = builder.message;
            negativeText = builder.negativeText;
            // The positive fields are reset first, so an empty positive text clears them rather
            // than keeping an earlier dialog's values. The negative text, by contrast, is copied
            // even when empty.
            positiveText = null;
            positiveListener = null;
            if (!TextUtils.isEmpty(builder.positiveText)) {
                positiveText = builder.positiveText;
                positiveListener = builder.positiveListener;
            }
            // Each dialog keeps its own listeners; the static fields belong to the latest dialog.
            final PositiveClickListener positive = positiveListener;
            final NegativeClickListener negative = builder.negativeListener;

            // Position 0 is the single destructive entry, which holds the positive text. Position
            // -1 is handled as the negative button, and the negative listener may be null there,
            // in which case the click does nothing.
            OnItemClickListener onItemClickListener = new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    if (o instanceof AlertView && position == 0) {
                        positive.onClick();
                    } else if (o instanceof AlertView && position == -1 && negative != null) {
                        negative.onClick();
                    }
                }
            };

            return new iOSDialog(title, message, negativeText, new String[]{positiveText},
                    null, activity, Style.Alert, onItemClickListener);
        }
    }

    public interface PositiveClickListener {
        void onClick();
    }

    public interface NegativeClickListener {
        void onClick();
    }

}
