/*
 * Shows a centred consent dialog that cannot be cancelled, whose policy text links its two
 * bracketed titles to web pages. onCreate inflates the layout, attaches the clickable spans to the
 * text and wires the buttons. Agreeing dismisses the dialog and then runs the accept listener.
 * Declining shows a toast, runs the stop listener and ends the process two seconds later. The two
 * span fields are built at construction and use the activity kept by the constructor.
 */
package com.syvevan.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.zalroria.tunneltone.R;
import com.syvevan.WebActivity;

public class PrivacyPolicyDialog extends Dialog {

    /**
     * Local asset page opened by the user agreement link.
     */
    public static final String POLICY_USER_URL="file:///android_asset/user_register.html";
    private TextView tv_privacy,tv_stop;
    private Button btn_agree;
    private View.OnClickListener mAcceptListener;
    private View.OnClickListener mStopListener;
    /**
     * Used for the toast and by the link handlers, which check that it is not finishing before
     * opening a page.
     */
    private Activity activity;

    public PrivacyPolicyDialog(@NonNull Activity context, int themeResId) {
        super(context, R.style.SelfMyDialog);
        this.activity=context;
    }

    public PrivacyPolicyDialog(@NonNull Activity context, int themeResId, View.OnClickListener mAcceptListener,
                      View.OnClickListener mStopListener) {
        super(context, R.style.SelfMyDialog);
        this.activity=context;
        this.mAcceptListener = mAcceptListener;
        this.mStopListener = mStopListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating against the decor view with attachToRoot false gives the layout's root its
        // layout parameters without adding it to the window; setContentView then installs it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.privacy_policy_dialog_layout, (ViewGroup) getWindow().getDecorView(), false);
        setContentView(view);

        btn_agree= (Button) view.findViewById(R.id.btn_agree);
        tv_stop= (TextView) view.findViewById(R.id.tv_stop);
        tv_privacy= (TextView) view.findViewById(R.id.tv_privacy);

        getWindow().setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(false);// 点击外部Dialog不消失
        setCancelable(false);// 点击返回键Dialog不消失

        String policyText = getContext().getResources().getString(R.string.privacy_policy);
        SpannableStringBuilder linkedText=new SpannableStringBuilder();
        linkedText.append(policyText);

        // Each title is six characters long including its brackets, hence the +6 below; for
        // example, a title found at index 10 is linked over 10 to 16.
        int privacyTermsIndex = policyText.indexOf("《隐私条款》");
        int userAgreementIndex = policyText.indexOf("《用户协议》");

        // indexOf gives -1 when a title is absent, and only a positive index gets a span, so a
        // title at position 0 also stays plain.
        if(privacyTermsIndex>0){
            linkedText.setSpan(privacyTermsLink,privacyTermsIndex,privacyTermsIndex+6,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        if(userAgreementIndex>0){
            linkedText.setSpan(userAgreementLink,userAgreementIndex,userAgreementIndex+6,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        tv_privacy.setText(linkedText);
        // Without LinkMovementMethod the spans would still be drawn, but taps would not reach
        // their onClick.
        tv_privacy.setMovementMethod(LinkMovementMethod.getInstance());

        btn_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mAcceptListener != null) {
                    mAcceptListener.onClick(v);
                }
            }
        });

        tv_stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(activity,"需要获得你的同意后才可继续使用隧e通提供的服务",Toast.LENGTH_SHORT).show();
                if (mStopListener != null) {
                    mStopListener.onClick(v);
                }
                // The process ends once the toast has had its time on screen (LENGTH_SHORT, 2 s).
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        System.exit(0);
                    }
                }, 2000);
            }
        });
    }

    /**
     * Opens the privacy page only while the activity is alive; updateDrawState sets just the
     * colour and skips the superclass, so the link is drawn without an underline.
     */
    ClickableSpan privacyTermsLink = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            if(activity!=null && !activity.isFinishing()){
                WebActivity.openWebActivity(activity,"http://web.example/appweb/tunnelEPrivacyPolicy","隐私条款");
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getContext().getResources().getColor(R.color.login_blue));
        }
    };

    /**
     * Works like the privacy link, but opens the bundled user agreement asset.
     */
    ClickableSpan userAgreementLink = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            if(activity!=null && !activity.isFinishing()){
                WebActivity.openWebActivity(activity,POLICY_USER_URL,"用户协议");
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getContext().getResources().getColor(R.color.login_blue));
        }
    };
}
