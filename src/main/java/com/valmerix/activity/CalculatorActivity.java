/*
 * A pocket-style calculator built in code: a right-aligned display sits over a four-column grid of
 * buttons, and each button sends its own label to onKey. Between taps, onKey keeps the running
 * total, the operator still waiting for its right-hand number, and whether the next digit starts a
 * new number. apply does the arithmetic once both sides are known.
 */
package com.valmerix.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.math.BigDecimal;
import java.math.MathContext;

/**
 * The calculator that a test offers: digits, a decimal point, the four operations, equals and
 * clear. Each operation applies to the result so far, as on a pocket calculator.
 */
public class CalculatorActivity extends AppCompatActivity {

    /**
     * Laid out row by row in the four-column grid, so the 17 keys fill four rows and leave C alone
     * on a fifth. The minus key is the Unicode minus sign, not a hyphen, and apply's case uses the
     * same character.
     */
    private static final String[] KEYS = {"7", "8", "9", "÷", "4", "5", "6", "×", "1", "2", "3", "−", "0", ".", "=", "+", "C"};

    TextView display;
    private BigDecimal total;
    private String pending;
    private boolean fresh = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        display = new TextView(this);
        display.setTextSize(32);
        display.setGravity(Gravity.END);
        display.setText("0");
        root.addView(display);
        GridLayout grid = new GridLayout(this);
        grid.setColumnCount(4);
        for (String key : KEYS) {
            Button button = new Button(this);
            button.setText(key);
            button.setOnClickListener(this::onKey);
            grid.addView(button);
        }
        root.addView(grid);
        setContentView(root);
    }

    private void onKey(View view) {
        String key = ((Button) view).getText().toString();
        if (key.equals("C")) {
            total = null;
            pending = null;
            fresh = true;
            display.setText("0");
        } else if (Character.isDigit(key.charAt(0)) || key.equals(".")) {
            // After an operator, equals or C, the next digit replaces the display instead of being
            // appended, and a point typed first becomes 0.
            String shown = fresh ? "" : display.getText().toString();
            if (key.equals(".") && shown.contains(".")) return;
            display.setText(shown.isEmpty() && key.equals(".") ? "0." : shown + key);
            fresh = false;
        } else {
            if (display.getText().toString().equals("Error")) return;
            BigDecimal value = new BigDecimal(display.getText().toString());
            // With no total or no operator, the shown number becomes the total. Two operators in a
            // row only swap the pending one. Equals right after an operator repeats that operator
            // on the total, so 5 + = gives 10.
            if (total == null || pending == null) total = value;
            else if (!fresh || key.equals("=")) total = apply(total, pending, value);
            // Only division by zero yields null here. The display then reads Error, and operator
            // keys do nothing until a digit or C replaces it.
            if (total == null) {
                display.setText("Error");
                pending = null;
                fresh = true;
                return;
            }
            display.setText(total.stripTrailingZeros().toPlainString());
            pending = key.equals("=") ? null : key;
            fresh = true;
        }
    }

    private static BigDecimal apply(BigDecimal a, String op, BigDecimal b) {
        switch (op) {
            case "+": return a.add(b);
            case "−": return a.subtract(b);
            case "×": return a.multiply(b);
            default: return b.signum() == 0 ? null : a.divide(b, MathContext.DECIMAL64);
        }
    }
}
