package cn.passguard;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the PassGuard password-keyboard SDK (not served), written from the calls in
 * PayAccountIntegralActivity: an EditText with no keyboard of its own. Its trade ciphertext is
 * derived from the typed text and the cipher key (the server's random key): the lowercase hex of
 * HMAC-SHA256(key = cipher key, data = typed text), "" while either is empty. A server that knows
 * the password and the key it issued checks it the same way.
 */
public class PassGuardEdit extends EditText {
	/** setReorder: keys in their usual order. */
	public static final int REORDER_NONE = 0;
	/** setReorder: keys shuffled each time the keyboard opens. */
	public static final int REORDER_KEYS = 1;

	private String cipherKey;
	private String publicKey;
	private int maxLength;
	private String inputRegex;
	private int reorder = REORDER_NONE;
	private boolean buttonPressAnim;
	private boolean buttonPress;
	private boolean watchOutside;

	public PassGuardEdit(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCipherKey(String cipherKey) {
		this.cipherKey = cipherKey;
	}

	public void setPublicKey(String publicKey) {
		this.publicKey = publicKey;
	}

	public void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
	}

	/** A regular expression that each typed character must match. */
	public void setInputRegex(String inputRegex) {
		this.inputRegex = inputRegex;
	}

	public void setReorder(int reorder) {
		this.reorder = reorder;
	}

	public void setButtonPressAnim(boolean buttonPressAnim) {
		this.buttonPressAnim = buttonPressAnim;
	}

	public void setButtonPress(boolean buttonPress) {
		this.buttonPress = buttonPress;
	}

	public void setWatchOutside(boolean watchOutside) {
		this.watchOutside = watchOutside;
	}

	/** Applies the settings: from now on only characters matching the regex, up to maxLength. */
	public void initPassGuardKeyBoard() {
		final Pattern allowed = inputRegex == null ? null : Pattern.compile(inputRegex);
		InputFilter charFilter = new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
					int dstart, int dend) {
				if (allowed == null) {
					return null;
				}
				StringBuilder kept = new StringBuilder();
				for (int i = start; i < end; i++) {
					if (allowed.matcher(String.valueOf(source.charAt(i))).matches()) {
						kept.append(source.charAt(i));
					}
				}
				return kept.length() == end - start ? null : kept;
			}
		};
		setFilters(maxLength > 0
				? new InputFilter[] { charFilter, new InputFilter.LengthFilter(maxLength) }
				: new InputFilter[] { charFilter });
	}

	public String getTradeCiphertext() {
		String text = getText().toString();
		if (text.length() == 0 || TextUtils.isEmpty(cipherKey)) {
			return "";
		}
		try {
			Mac mac = Mac.getInstance("HmacSHA256");
			mac.init(new SecretKeySpec(cipherKey.getBytes("UTF-8"), "HmacSHA256"));
			StringBuilder hex = new StringBuilder();
			for (byte b : mac.doFinal(text.getBytes("UTF-8"))) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			return "";
		}
	}
}
