/*
 * Takes a code typed into an invisible, one-pixel-wide EditText and mirrors each character into
 * its own digit view. Every text change runs showDigits, which refreshes the six views and
 * compares the filled state with the last one seen. As a result, the listener hears onFilled or
 * onUnFilled only when that state changes, not on every keystroke. Tapping the layout focuses the
 * hidden field and asks for the soft keyboard.
 */
package com.veldevan.viper.features.authentication.login

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import com.veldevan.viper.databinding.OtpViewBinding

/**
 * Entry of the one-time code: a hidden EditText takes the digits, the six digit views show them one each;
 * the listener hears when all the digits are in (onFilled) and when one is taken out again (onUnFilled).
 */
class OtpView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    interface Listener {
        fun onFilled()
        fun onUnFilled()
    }

    /**
     * Passing this as the parent attaches the inflated views to this layout.
     */
    private val binding = OtpViewBinding.inflate(LayoutInflater.from(context), this)
    private val digitViews = listOf(
        binding.digitView1, binding.digitView2, binding.digitView3,
        binding.digitView4, binding.digitView5, binding.digitView6
    )
    private var listener: Listener? = null
    /**
     * The last filled state reported to the listener; it starts false, so the first complete code
     * fires onFilled.
     */
    private var filled = false

    val text: String
        get() = binding.editText.text?.toString().orEmpty()

    init {
        orientation = HORIZONTAL
        with(binding.editText) {
            inputType = InputType.TYPE_CLASS_NUMBER
            // Caps the input at the number of digit views, so the text never has more characters
            // than there are views to show them.
            filters = arrayOf(InputFilter.LengthFilter(digitViews.size))
            // Invisible but still focusable, so it keeps receiving the keyboard input that the
            // digit views display.
            alpha = 0f
            layoutParams = LayoutParams(1, LayoutParams.WRAP_CONTENT)
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) = showDigits()
            })
        }
        setOnClickListener {
            binding.editText.requestFocus()
            (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
                ?.showSoftInput(binding.editText, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    /**
     * Complete only when the text length equals the number of digit views (six).
     */
    fun isFilled(): Boolean = text.length == digitViews.size

    private fun showDigits() {
        val code = text
        digitViews.forEachIndexed { index, view ->
            view.text = if (index < code.length) code[index].toString() else ""
        }
        // Only transitions notify. Typing the sixth digit fires onFilled once, deleting a digit
        // fires onUnFilled, and typing it again fires onFilled again.
        if (isFilled() != filled) {
            filled = isFilled()
            if (filled) listener?.onFilled() else listener?.onUnFilled()
        }
    }
}
