/*
 * Reaches sun.misc.Unsafe by reflection, reading its theUnsafe field once when the class
 * initializes, and offers field-offset lookup and raw object writes by invoking Unsafe methods
 * reflectively. Both public methods first check that the instance was obtained.
 */
package unnamed;

import java.lang.reflect.Field;
import java.util.Objects;

public class UnsafeUtils {

    private static Object unsafe;

    static {
        // If the lookup fails the exception is printed and unsafe stays null, so later calls throw
        // NullPointerException from checkUnsafe.
        initUnsafe();
    }

    /**
     * 获取 Field 的偏移值
     */
    public static long objectFieldOffset(Field field) throws Exception {
        checkUnsafe();
        // The reflective result is boxed and cast back to long; pair this offset with putObject on
        // an object of the field's class.
        return (long) unsafe.getClass().getMethod("objectFieldOffset", Field.class).invoke(unsafe, field);
    }

    private static void initUnsafe() {
        try {
            Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");
            Field unsafeField = unsafeClass.getDeclaredField("theUnsafe");
            unsafeField.setAccessible(true);
            unsafe = unsafeField.get(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 修改指定Filed 的值
     */
    public static void putObject(Object obj, long offset, Object expect) throws Exception {
        checkUnsafe();
        // Writes expect at offset inside obj with no type check, so the offset has to come from
        // objectFieldOffset for a field of obj's class.
        unsafe.getClass().getMethod("putObject", Object.class, long.class, Object.class)
                .invoke(unsafe, obj, offset, expect);
    }

    private static void checkUnsafe() throws NullPointerException {
        Objects.requireNonNull(unsafe, "unsafe对象为空");
    }
}
