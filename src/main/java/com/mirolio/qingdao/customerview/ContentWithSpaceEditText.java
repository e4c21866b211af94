package com.mirolio.qingdao.customerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import com.mirolio.qingdao.activity.R;

/**
 * EditText that groups its content with spaces through SpaceTextWatcher. The grouping comes from
 * the epaysdk_type attribute, default 0.
 */
public class ContentWithSpaceEditText extends EditText {
	private int contentType;
	TextWatcher spaceWatcher = new SpaceTextWatcher(this);
	
	public ContentWithSpaceEditText(Context context) {
		this(context, null);
	}

	public ContentWithSpaceEditText(Context context, AttributeSet attrs) {
		super(context, attrs);

		initFromAttributes(context, attrs);
	}

	public ContentWithSpaceEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initFromAttributes(context, attrs);
	}
	
	private void initFromAttributes(Context context, AttributeSet attrs) {
        // TypedArray must be recycled after reading, hence a.recycle() right after.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ContentWithSpaceEditText, 0, 0);
        contentType = a.getInt(R.styleable.ContentWithSpaceEditText_epaysdk_type, 0);
        a.recycle();

        // Length limits count the inserted spaces as well as the content.
        applyLengthFilter();
        setSingleLine();
        addTextChangedListener(spaceWatcher);
    }
	
	/**
	 * Change length filter based on content type.
	 */
	private void applyLengthFilter() {
		if (contentType == 0) {
			this.setInputType(InputType.TYPE_CLASS_NUMBER);
			// Spaces at positions 4 and 9 fit in 13 characters, leaving 11 digits.
			setFilters(new InputFilter[] { new InputFilter.LengthFilter(13) });
        } else if (contentType == 1) {
        	this.setInputType(InputType.TYPE_CLASS_NUMBER);
        	// Spaces at positions 5, 10, 15 and 20 fit in 23 characters, leaving 19 digits.
        	setFilters(new InputFilter[] { new InputFilter.LengthFilter(23) });
        } else if (contentType == 2) {
        	// Input type is left unchanged, so type 2 accepts any text. Spaces at 7, 12 and 17
        	// leave 18 other characters.
        	setFilters(new InputFilter[] { new InputFilter.LengthFilter(21) });
        }
	}
	
	/**
	 * Change the content type.
	 * 
	 * @param type
	 */
	public void setContentType(int type) {
		// Only the filter and input type change here; text already entered is not reformatted.
		// Types other than 0 to 2 keep the previous filter.
		contentType = type;
		
		applyLengthFilter();
	}
	
	/**
	 * @return Text without space.
	 */
	public String getTextWithoutSpace(){
		String actualNum = super.getText().toString();

		// Strip out spaces.
		return actualNum.replace(" ", "");
	}
	
	/**
	 * Determine if a space should be at a certain position (counted from 1).
	 */
	final boolean isSpaceAtPosition(int position) {
		if (contentType == 0) {
    		return isSpaceAtPositionType0(position);
        } else if (contentType == 1) {
        	return isSpaceAtPositionType1(position);
        } else if (contentType == 2) {
        	return isSpaceAtPositionType2(position);
        } else {
        	// Unknown types never get spaces.
        	return false;
        }
	}
	
	/**
	 * Determine if a space should be at a certain position.
	 */
	private boolean isSpaceAtPositionType0(int position) {
		if (position < 4) {
			return false;
		} else if (position == 4 || (position + 1) % 5 == 0) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Determine if a space should be at a certain position.
	 */
	private boolean isSpaceAtPositionType1(int position) {
		if (position % 5 == 0) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Determine if a space should be at a certain position.
	 */
	private boolean isSpaceAtPositionType2(int position) {
		if (position <= 6) {
			return false;
		} else if (position == 7 || (position - 2) % 5 == 0) {
			return true;
		} else {
			return false;
		}
	}
}
