package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Amounts as text: a number read from text, and written with a given number of decimals. */
public final class AmountFormatter {

    private AmountFormatter() {
    }

    public static double toNumber(String text) {
        return ContextHelper.parseDouble(text);
    }

    public static String format(double value, int decimals) {
        return BigDecimal.valueOf(value).setScale(decimals, RoundingMode.HALF_UP).toPlainString();
    }
}
