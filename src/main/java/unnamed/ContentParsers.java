/*
 * Both helpers go through parse, which looks up a named static method of AnimatableValueParser
 * that takes a JsonReader and a LottieComposition. parse makes that method accessible and calls
 * it. Opacity is read with the integer parser and cast to an integer value.
 */
package unnamed;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.animatable.AnimatableColorValue;
import com.airbnb.lottie.model.animatable.AnimatableIntegerValue;
import com.airbnb.lottie.parser.AnimatableValueParser;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/** Parses animated colour and opacity values through Lottie's own value parser, which is not public. */
final class ContentParsers {

    private ContentParsers() {
    }

    static AnimatableColorValue parseColor(JsonReader reader, LottieComposition composition) throws IOException {
        return (AnimatableColorValue) parse("parseColor", reader, composition);
    }

    static AnimatableIntegerValue parseOpacity(JsonReader reader, LottieComposition composition) throws IOException {
        return (AnimatableIntegerValue) parse("parseInteger", reader, composition);
    }

    private static Object parse(String method, JsonReader reader, LottieComposition composition) throws IOException {
        try {
            // The lookup is repeated on every call; if the library has no such method, the lookup
            // fails and an IllegalStateException follows.
            Method parser = AnimatableValueParser.class.getDeclaredMethod(method, JsonReader.class, LottieComposition.class);
            parser.setAccessible(true);
            // The target is null because the method is static.
            return parser.invoke(null, reader, composition);
        } catch (InvocationTargetException e) {
            // An IOException from the parser is rethrown unchanged, so callers see what a direct
            // call would throw; other causes are wrapped.
            if (e.getCause() instanceof IOException) {
                throw (IOException) e.getCause();
            }
            throw new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            // A missing method or denied access ends in an IllegalStateException that wraps the
            // reflection error.
            throw new IllegalStateException(e);
        }
    }
}
