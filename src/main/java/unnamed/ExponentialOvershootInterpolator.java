/*
 * Maps animation progress through an exponential curve that rises fast for the first eighth of the
 * input and then eases toward its limit. The curve is normalized so that input 1 yields about 1.
 */
package unnamed;

import android.view.animation.Interpolator;

/**
 * 基于指数曲线的插值器。
 */
public class ExponentialOvershootInterpolator implements Interpolator {
    /**
     * The curve reaches about 0.9994 at input 1, so normalizer is about 1.0006. offset is 1 minus
     * that product, which is zero up to float rounding.
     */
    private static final float normalizer = 1f / overshootCurve(1.0f);
    private static final float offset = 1.0f - normalizer * overshootCurve(1.0f);

    /**
     * 计算指数曲线值
     * @param x 输入值
     * @return 曲线计算结果
     */
    private static float overshootCurve(float x) {
        x *= 8;
        if (x < 1.0f) {
            return x - (1.0f - (float) Math.exp(-x));
        } else {
            return (1.0f - (float) Math.exp(1 - x)) * 0.63212055f + 0.36787945f;
        }
    }

    @Override
    public float getInterpolation(float input) {
        float result = normalizer * overshootCurve(input);
        return (result > 0) ? result + offset : result;
    }
}
