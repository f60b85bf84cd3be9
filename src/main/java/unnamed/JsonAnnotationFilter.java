/*
 * Pre-filter for fastjson serialization. For instances of one statistics bean class, it lets
 * through only the property names listed in that class's JSONField annotations. The names are
 * collected once, from the fields declared directly on the class, when the filter is built. Other
 * objects pass unfiltered, and if the class has no annotated fields every property passes.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.PropertyPreFilter;
import com.obraren.sceneadsdk.adcore.ad.statistics.bean.StatisticsBean;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

/**
 * 用于在fastjson序列化时读取json字段注解{@link com.alibaba.fastjson.annotation.JSONField}.
 */
public class JsonAnnotationFilter implements PropertyPreFilter {
    private final Set<String> annotatedNames = new HashSet<>();
    /**
     * apply checks this set first, so a name in it is rejected even if it is annotated.
     */
    private final Set<String> excludedNames = new HashSet<>();

    private final Class<?> beanClass;

    public JsonAnnotationFilter(Class<? extends StatisticsBean> cls) {
        beanClass = cls;
        Field[] fields = cls.getDeclaredFields();
        for (Field f : fields) {
            JSONField jsonField = f.getAnnotation(JSONField.class);
            if (jsonField != null) {
                annotatedNames.add(jsonField.name());
            }
        }
    }

    @Override
    public boolean apply(JSONSerializer serializer, Object source, String name) {
        // Null sources and objects that are not instances of beanClass are passed through without
        // filtering.
        if (source == null) {
            return true;
        }

        if (beanClass != null && !beanClass.isInstance(source)) {
            return true;
        }

        if (excludedNames.contains(name)) {
            return false;
        }

        // Example: with annotated names {a, b}, property a returns true and property c returns
        // false. With no annotations, every name returns true.
        if (annotatedNames.size() == 0 || annotatedNames.contains(name)) {
            return true;
        }

        return false;
    }
}
