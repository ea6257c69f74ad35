/*
 * Wraps a text field in a custom layout with a title, start and end icons, an error line and a
 * bordered container whose background shows state. Layout attributes read once in init pick the
 * input type, hint, title, icons and whether password strength checking is on. A focus listener
 * and a text watcher share the isError flag and the chosen input type to decide the container
 * background: error, focus, normal, or a strength colour for checked passwords. setErrorMessage
 * and disableError set and clear that flag, and any edit clears it. The end icon clears the text
 * for non-password fields and toggles masking for checked password fields.
 */
package com.elbelio.TaiSEIA.iotcore.ui

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout

import com.elbelio.TaiSEIA.iotcore.R
import com.elbelio.TaiSEIA.iotcore.base.helper.PasswordHelper
import com.elbelio.TaiSEIA.iotcore.base.helper.Strength
import com.elbelio.TaiSEIA.iotcore.databinding.CustomEditTextBinding

class DKEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    /**
     * Integer codes for the customInputType layout attribute; an absent attribute reads as
     * INPUT_TYPE_NORMAL, and mapCustomInputTypeToEditTextInputType turns them into Android input
     * types.
     */
    val INPUT_TYPE_PASSWORD = 0
    val INPUT_TYPE_NORMAL = 1
    val INPUT_TYPE_EMAIL = 2
    val INPUT_TYPE_PHONE = 3

    /**
     * Nullable by type but assigned at the start of init, before any listener that reads it is
     * registered.
     */
    private var binding: CustomEditTextBinding? = null
    /**
     * True from setErrorMessage until disableError runs, which any text change triggers; while
     * true, focus changes keep the error background.
     */
    private var isError: Boolean = false
    /**
     * Gets the full current text on every edit, and runs before an error is cleared.
     */
    var onTextChanged: ((String) -> Unit)? = null

    var setEnable: Boolean = true
        set(value) {
            binding?.etInput?.isEnabled = value
            binding?.etInput?.isEnabled = value

            field = value
        }

    /**
     * Setting this changes the field's hint, but the hint set from the layout attribute in init is
     * not copied into this property.
     */
    var hintString: String = ""
        set(value) {
            binding?.etInput?.hint = value

            field = value
        }

    init {
        binding = CustomEditTextBinding.inflate(LayoutInflater.from(context), this, true)

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.DKEditText)

        val startDrawable = typedArray.getDrawable(R.styleable.DKEditText_startDrawable)
        val endDrawable = typedArray.getDrawable(R.styleable.DKEditText_endDrawable)
        val title = typedArray.getString(R.styleable.DKEditText_et_title)
        val customInputType = typedArray.getInt(R.styleable.DKEditText_customInputType, INPUT_TYPE_NORMAL)
        val hintText = typedArray.getString(R.styleable.DKEditText_hint)
        val isCheckPwdMode = typedArray.getBoolean(R.styleable.DKEditText_is_check_pwd_mode, false)

        // Every attribute is read into a local above, because the typed array must not be used
        // after recycle.
        typedArray.recycle()

        title?.let {
            binding?.tvTitle?.visibility = View.VISIBLE
            binding?.tvTitle?.setText(it)
        }

        startDrawable?.let {
            binding?.imgStartIcon?.setImageDrawable(it)
            binding?.imgStartIcon?.visibility = View.VISIBLE
        }

        endDrawable?.let {
            binding?.imgEndIcon?.setImageDrawable(it)
            binding?.imgEndIcon?.visibility = View.VISIBLE
        }

        binding?.etInput?.inputType = mapCustomInputTypeToEditTextInputType(customInputType)
        binding?.etInput?.hint = hintText

        // Error has priority over focus. Checked password fields show the focus border only while
        // focused and empty, and the strength colour once they have text.
        binding?.etInput?.setOnFocusChangeListener { _, hasFocus ->
            if (this.isError) {
                binding?.llContainer?.setBackgroundResource(R.drawable.input_error)
                return@setOnFocusChangeListener
            }
            if (customInputType == INPUT_TYPE_PASSWORD && isCheckPwdMode) {
                if (hasFocus) {
                    if (this.getText().isEmpty()) {
                        binding?.llContainer?.setBackgroundResource(R.drawable.input_focus)
                    } else {
                        checkPwdModeUndeline(this.getText())
                    }
                } else {
                    binding?.llContainer?.setBackgroundResource(R.drawable.input_normal)
                }
            } else {
                binding?.llContainer?.setBackgroundResource(
                    if (hasFocus) R.drawable.input_focus
                    else R.drawable.input_normal
                )
            }
        }

        binding?.etInput?.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // For fields that are not passwords, the end icon shows only while there is text, so
            // the clear button hides itself once the text is empty.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                onTextChanged?.invoke(s.toString())
                if (this@DKEditText.isError) {
                    // disableError sets the normal background even when the field has focus; in
                    // password-check mode the strength check below replaces it at once.
                    disableError()
                }
                
                if (customInputType != INPUT_TYPE_PASSWORD) {
                    val inputText = binding?.etInput?.text
                    val endIcon = binding?.imgEndIcon

                    if (inputText?.isEmpty() == true) {
                        endIcon?.visibility = View.GONE
                    } else {
                        endIcon?.visibility = View.VISIBLE
                    }
                }

                if (customInputType == INPUT_TYPE_PASSWORD && isCheckPwdMode) {
                    checkPwdModeUndeline(s)
                }
            }
            override fun afterTextChanged(s: Editable?) {}
        })

        // setEnable is always true during init, so every non-password field gets the clear icon
        // here, and it replaces any endDrawable from the layout.
        if (customInputType != INPUT_TYPE_PASSWORD && this.setEnable) {
            binding?.imgEndIcon?.setImageResource(R.drawable.icon_cancel)

            binding?.imgEndIcon?.setOnClickListener {
                // The guard reads setEnable at click time, so disabling the field later stops the
                // icon from clearing text. Clearing fires the text watcher, which hides the icon
                // again.
                if (!this.setEnable) return@setOnClickListener
                binding?.etInput?.setText("")
            }
        }

        // Checked password fields start with the masked-state icon and always show it, because the
        // watcher only hides the end icon for other input types.
        if (customInputType == INPUT_TYPE_PASSWORD && isCheckPwdMode) {
            binding?.imgEndIcon?.visibility = View.VISIBLE
            binding?.imgEndIcon?.setImageResource(R.drawable.icon_check_pwd_off)

            binding?.imgEndIcon?.setOnClickListener {
                checkPwdVisible()
            }
        }
    }

    fun getText(): String {
        return binding?.etInput?.text.toString()
    }

    fun setText(str: String) {
        binding?.etInput?.setText(str)
    }

    fun setErrorMessage(msg: String) {
        this.isError = true
        binding?.tvError?.visibility = View.VISIBLE
        binding?.tvError?.text = msg
        binding?.llContainer?.setBackgroundResource(R.drawable.input_error)
    }

    fun disableError() {
        this.isError = false
        binding?.tvError?.visibility = View.GONE
        binding?.tvError?.text = ""
        binding?.llContainer?.setBackgroundResource(R.drawable.input_normal)
    }

    fun getEditText(): EditText? {
        return binding?.etInput
    }

    /**
     * Replaces every existing input filter with one length filter; for example, a length of 8
     * blocks typing a ninth character.
     */
    fun setMaxTextLength(length: Int) {
        val fArray = arrayOfNulls<InputFilter>(1)
        fArray[0] = InputFilter.LengthFilter(length)
        binding?.etInput?.filters = fArray
    }

    /**
     * Maps the strength to a background: WEAK gives error, MODERATE gives warning, STRONG gives
     * good. A null result or any other value leaves the background unchanged.
     */
    private fun checkPwdModeUndeline(s: CharSequence?) {
        var checkResult: Strength? = PasswordHelper.checkPasswordStrength(s.toString())

        when (checkResult) {
            Strength.WEAK -> {
                binding?.llContainer?.setBackgroundResource(R.drawable.input_error)
            }
            Strength.MODERATE -> {
                binding?.llContainer?.setBackgroundResource(R.drawable.input_warning)
            }
            Strength.STRONG -> {
                binding?.llContainer?.setBackgroundResource(R.drawable.input_good)
            }
            else -> {}
        }
    }

    private fun checkPwdVisible() {
        // True when the text is currently masked. In that case the text is unmasked and the on
        // icon shown; otherwise masking comes back with the off icon.
        var isPwdModeOff = binding?.etInput?.transformationMethod is PasswordTransformationMethod
        if (isPwdModeOff) {
            binding?.imgEndIcon?.setImageResource(R.drawable.icon_check_pwd_on)
            binding?.etInput?.transformationMethod = HideReturnsTransformationMethod.getInstance()
        } else {
            binding?.imgEndIcon?.setImageResource(R.drawable.icon_check_pwd_off)
            binding?.etInput?.transformationMethod = PasswordTransformationMethod.getInstance()
        }
        // Puts the cursor after the last character once the transformation has been swapped, or at
        // 0 when there is no text.
        binding?.etInput?.setSelection(binding?.etInput?.text?.length ?: 0)
    }

    private fun mapCustomInputTypeToEditTextInputType(customInputType: Int): Int {
        // Unknown codes fall back to plain text; for example, code 3 gives TYPE_CLASS_PHONE and
        // code 7 gives TYPE_CLASS_TEXT.
        return when (customInputType) {
            INPUT_TYPE_PASSWORD -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            INPUT_TYPE_NORMAL -> InputType.TYPE_CLASS_TEXT
            INPUT_TYPE_EMAIL -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            INPUT_TYPE_PHONE -> InputType.TYPE_CLASS_PHONE
            else -> InputType.TYPE_CLASS_TEXT
        }
    }
}
