/*
 * Builds point strategies that transform 2D coordinates. Translation, scale and rotation
 * strategies are new instances set up from the arguments. createNull always hands out the same
 * shared instance. A stack strategy chains any number of strategies in the given order.
 */
package com.syrivel.infrastructure.android.view.opengl.transformation;

public class TransformationFactory {

    private static final IPointStrategy nullStrategy = new NullStrategy();

    public static IPointStrategy createNull() {
        return nullStrategy;
    }

    public static IPointStrategy createTranslate(float offsetX, float offsetY) {
        TranslationStrategy translationStrategy = new TranslationStrategy();
        translationStrategy.setOffsetX(offsetX);
        translationStrategy.setOffsetY(offsetY);

        return translationStrategy;
    }

    public static IPointStrategy createScaleStrategy(float scale) {
        ScaleStrategy translationStrategy = new ScaleStrategy();
        translationStrategy.setScale(scale);

        return translationStrategy;
    }

    public static IPointStrategy createRotationStrategy(float angle) {
        RotationStrategy translationStrategy = new RotationStrategy();
        translationStrategy.setAngle(angle);

        return translationStrategy;
    }

    /**
     * The varargs array goes to the stack as it is, and Arrays.asList keeps the resulting list
     * backed by that array.
     */
    public static IPointStrategy createStackStrategy(final IPointStrategy... strategys) {
        return new TransformationStackStrategy(strategys);
    }

}
