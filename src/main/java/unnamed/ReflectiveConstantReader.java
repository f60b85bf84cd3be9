/*
 * Reads, through reflection, a static String field and the result of a static no-argument method,
 * each from a class found by a decoded name. setAccessible lets private members be read. Any
 * exception is printed and swallowed, and the method then returns its default: the decoded string
 * for the field and -1 for the method.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import com.obraren.step_obraren.StringDecoder;

public class ReflectiveConstantReader {

    public static String readStaticString() {
        String result = StringDecoder.decode("");
        try {
            Class<?> targetClass = Class.forName(StringDecoder.decode(""));
            Field field = targetClass.getDeclaredField(StringDecoder.decode(""));
            field.setAccessible(true);
            // A null instance is passed because the field is read as static.
            result = (String) field.get(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static int readStaticInt() {
        Integer value = -1;
        try {
            Class<?> targetClass = Class.forName(StringDecoder.decode(""));
            Method method = targetClass.getDeclaredMethod(StringDecoder.decode(""));
            method.setAccessible(true);
            // A null target is passed because the method is invoked as static; its result is cast
            // to Integer, and a mismatched type lands in the catch.
            value = (Integer) method.invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

}
