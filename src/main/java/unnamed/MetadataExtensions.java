/*
 * Declares protobuf-lite extension fields that attach annotations, a version number and a
 * compile-time value to Kotlin metadata messages: package, class, constructor, function, property,
 * enum entry, value parameter, type and type parameter. registerAllExtensions adds all twelve to
 * an ExtensionRegistryLite. A parser must be given a registry filled this way before parsing, or
 * these fields cannot be read back through the extension objects. Extension numbers are scoped to
 * the message they extend, so field 150 is reused across message types without clashing.
 */
package unnamed;

import java.util.List;

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf;
import kotlin.reflect.jvm.internal.impl.protobuf.ExtensionRegistryLite;
import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite;
import kotlin.reflect.jvm.internal.impl.protobuf.WireFormat;

public final class MetadataExtensions {

    /**
     * Singular INT32 extension on Package at field 151 with default 0, so reading it from a
     * message that lacks the field gives 0 rather than null; there is no message default or enum
     * map, because the value is a plain integer.
     */
    public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.Package, Integer> packageVersion = GeneratedMessageLite.newSingularGeneratedExtension(
            ProtoBuf.Package.getDefaultInstance(),
        0, null, null,
        151, WireFormat.FieldType.INT32, Integer.class);

    /**
     * Repeated message extension on Class at field 150; each element is an Annotation, and the
     * packed flag is false, as is required for message-typed elements.
     */
    public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.Class, List<ProtoBuf.Annotation>> classAnnotation = GeneratedMessageLite.newRepeatedGeneratedExtension(
        ProtoBuf.Class.getDefaultInstance(),
        ProtoBuf.Annotation.getDefaultInstance(),
        null,
        150,
        WireFormat.FieldType.MESSAGE,
        false,
        ProtoBuf.Annotation.class);

    /**
     * Constructor annotations reuse field 150 without conflict, since the number only has to be
     * unique within Constructor's own extensions.
     */
    public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.Constructor, List<ProtoBuf.Annotation>> constructorAnnotation = GeneratedMessageLite.newRepeatedGeneratedExtension(
        ProtoBuf.Constructor.getDefaultInstance(),
        ProtoBuf.Annotation.getDefaultInstance(),
        null,
        150,
        WireFormat.FieldType.MESSAGE,
        false,
        ProtoBuf.Annotation.class);

    /**
     * Function annotations at field 150 use the same repeated, unpacked layout.
     */
    public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.Function, List<ProtoBuf.Annotation>> functionAnnotation = GeneratedMessageLite.newRepeatedGeneratedExtension(
        ProtoBuf.Function.getDefaultInstance(),
        ProtoBuf.Annotation.getDefaultInstance(),
        null,
        150,
        WireFormat.FieldType.MESSAGE,
        false,
        ProtoBuf.Annotation.class);

    /**
     * Property takes four extensions here, at fields 150, 151, 152 and 153, and they must stay
     * distinct within Property; this one holds the property's own annotations.
     */
    public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.Property, List<ProtoBuf.Annotation>> propertyAnnotation = GeneratedMessageLite.newRepeatedGeneratedExtension(
        ProtoBuf.Property.getDefaultInstance(),
        ProtoBuf.Annotation.getDefaultInstance(),
        null,
        150,
        WireFormat.FieldType.MESSAGE,
        false,
        ProtoBuf.Annotation.class);

    /**
     * Field 152 on Property holds a second annotation list, separate from field 150.
     */
    public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.Property, List<ProtoBuf.Annotation>> propertyDelegatedAnnotation = GeneratedMessageLite.newRepeatedGeneratedExtension(
        ProtoBuf.Property.getDefaultInstance(),
        ProtoBuf.Annotation.getDefaultInstance(),
        null,
        152,
        WireFormat.FieldType.MESSAGE,
        false,
        ProtoBuf.Annotation.class);

    /**
     * Field 153 on Property holds a third annotation list, separate from fields 150 and 152.
     */
    public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.Property, List<ProtoBuf.Annotation>> propertySetterAnnotation = GeneratedMessageLite.newRepeatedGeneratedExtension(
        ProtoBuf.Property.getDefaultInstance(),
        ProtoBuf.Annotation.getDefaultInstance(),
        null,
        153,
        WireFormat.FieldType.MESSAGE,
        false,
        ProtoBuf.Annotation.class);

    /**
     * Singular message extension on Property at field 151; its default is Value's default
     * instance, so a property without the field reads as an empty Value, not null.
     */
    public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.Property, ProtoBuf.Annotation.Argument.Value> compileTimeValue = GeneratedMessageLite.newSingularGeneratedExtension(
        ProtoBuf.Property.getDefaultInstance(),
        ProtoBuf.Annotation.Argument.Value.getDefaultInstance(),
        ProtoBuf.Annotation.Argument.Value.getDefaultInstance(),
        null,
        151,
        WireFormat.FieldType.MESSAGE,
        ProtoBuf.Annotation.Argument.Value.class);

    /**
     * EnumEntry annotations at field 150, repeated and unpacked.
     */
    public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.EnumEntry, List<ProtoBuf.Annotation>> enumEntryAnnotation = GeneratedMessageLite.newRepeatedGeneratedExtension(
            ProtoBuf.EnumEntry.getDefaultInstance(),
            ProtoBuf.Annotation.getDefaultInstance(),
            null,
            150,
            WireFormat.FieldType.MESSAGE,
            false,
            ProtoBuf.Annotation.class);

    /**
     * ValueParameter annotations at field 150, repeated and unpacked.
     */
    public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.ValueParameter, List<ProtoBuf.Annotation>> parameterAnnotation = GeneratedMessageLite.newRepeatedGeneratedExtension(
        ProtoBuf.ValueParameter.getDefaultInstance(),
        ProtoBuf.Annotation.getDefaultInstance(),
        null,
        150,
        WireFormat.FieldType.MESSAGE,
        false,
        ProtoBuf.Annotation.class);

    /**
     * Type annotations at field 150, repeated and unpacked.
     */
    public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.Type, List<ProtoBuf.Annotation>> typeAnnotation = GeneratedMessageLite.newRepeatedGeneratedExtension(
        ProtoBuf.Type.getDefaultInstance(),
        ProtoBuf.Annotation.getDefaultInstance(),
        null,
        150,
        WireFormat.FieldType.MESSAGE,
        false,
        ProtoBuf.Annotation.class);

    /**
     * TypeParameter annotations at field 150, repeated and unpacked.
     */
    public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.TypeParameter, List<ProtoBuf.Annotation>> typeParameterAnnotation = GeneratedMessageLite.newRepeatedGeneratedExtension(
        ProtoBuf.TypeParameter.getDefaultInstance(),
        ProtoBuf.Annotation.getDefaultInstance(),
        null,
        150,
        WireFormat.FieldType.MESSAGE,
        false,
        ProtoBuf.Annotation.class);

    /**
     * Each extension declared above is added once; the order of the adds has no effect, but all of
     * them must happen before the registry is used to parse.
     */
    public static void registerAllExtensions(ExtensionRegistryLite registry) {
        registry.add(packageVersion);
        registry.add(classAnnotation);
        registry.add(constructorAnnotation);
        registry.add(functionAnnotation);
        registry.add(propertyAnnotation);
        registry.add(propertyDelegatedAnnotation);
        registry.add(propertySetterAnnotation);
        registry.add(compileTimeValue);
        registry.add(enumEntryAnnotation);
        registry.add(parameterAnnotation);
        registry.add(typeAnnotation);
        registry.add(typeParameterAnnotation);
    }
}
