/*
 * Holds a serial descriptor's element data, copied from a DescriptorBuilder into arrays and a map
 * at construction, so later lookups by index or name are plain array or hash reads. The
 * per-element arrays keep the builder's order, so index i in the names, descriptors, annotations
 * and optional flags all describe the same element. Equality compares the serial name, type
 * parameters, element count and each element's serial name and kind. hashCode reads a lazily
 * computed value from DescriptorLambda, and toString formats each element through DispatchLambda
 * branch 0.
 */
package app.serializers

import app.serializers.internal.DescriptorArrays
import app.serializers.internal.NamedElements
import app.serializers.kinds.DescriptorKind

/**
 * Descriptor built from a [DescriptorBuilder].
 */
class GeneratedSerialDescriptor(
    override val serialName: String,
    override val kind: DescriptorKind,
    override val elementsCount: Int,
    typeParameters: List<SerialDescriptor>,
    builder: DescriptorBuilder,
) : SerialDescriptor, NamedElements {

    /**
     * Set form of the names returned by elementNames; duplicate names from the builder collapse
     * into one entry here.
     */
    @JvmField
    val elementNameSet: HashSet<String> = builder.elementNames.toHashSet()
    override val elementNames: Set<String> get() = elementNameSet

    @JvmField
    val elementNamesArray: Array<String> = builder.elementNames.toTypedArray()
    override fun getElementName(index: Int): String = elementNamesArray[index]

    @JvmField
    val elementDescriptors: Array<SerialDescriptor> =
        DescriptorArrays.compact(builder.elementDescriptors)
    override fun getElementDescriptor(index: Int): SerialDescriptor = elementDescriptors[index]

    @JvmField
    val elementAnnotations: Array<List<Annotation>> =
        builder.elementAnnotations.toTypedArray()
    override fun getElementAnnotations(index: Int): List<Annotation> =
        elementAnnotations[index]

    @JvmField
    val elementOptional: BooleanArray = builder.elementOptional.toBooleanArray()
    override fun isElementOptional(index: Int): Boolean = elementOptional[index]

    /**
     * Maps each name to its position; if a name is duplicated, toMap keeps its last index.
     */
    @JvmField
    val elementIndices: Map<String, Int> =
        elementNamesArray.withIndex().map { (i, e) -> e to i }.toMap()

    // -3 marks a name that is not an element of this descriptor.
    override fun getElementIndex(name: String): Int =
        elementIndices[name] ?: -3

    @JvmField
    val typeParameterDescriptors: Array<SerialDescriptor> =
        DescriptorArrays.compact(typeParameters)

    /**
     * The hash is computed on the first hashCode call and then reused; lazy without a mode
     * argument is synchronized.
     */
    @JvmField
    val hashCodeLazy: Lazy<Any?> = lazy(DescriptorLambda(this, 0))

    override val isNullable: Boolean
        get() = false

    override val isInline: Boolean
        get() = false

    override val annotations: List<Annotation>
        get() = emptyList()

    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other !is GeneratedSerialDescriptor -> false
        // Type parameters are compared pairwise with contentEquals, which relies on each
        // descriptor's equals.
        serialName != other.serialName || !typeParameterDescriptors.contentEquals(other.typeParameterDescriptors) -> false
        elementsCount != other.elementsCount -> false
        else -> equal(other)
    }

    /**
     * Checks only each element's serial name and kind, not element names, annotations or optional
     * flags. It runs after the counts have matched, so other.getElementDescriptor stays in range.
     */
    private fun equal(other: SerialDescriptor): Boolean {
        for (index in 0 until elementsCount) {
            val sd = elementDescriptors[index]
            val osd = other.getElementDescriptor(index)
            if (sd.serialName != osd.serialName || sd.kind != osd.kind) {
                return false
            }
        }
        return true
    }

    /**
     * The lazy value must be a Number; anything else throws ClassCastException here.
     */
    override fun hashCode(): Int = (hashCodeLazy.value as Number).toInt()

    @Suppress("UNCHECKED_CAST")
    override fun toString(): String {
        // For a descriptor named P with elements x and y, this yields P(x: <serialName of x>, y:
        // <serialName of y>).
        return (0 until elementsCount)
            .joinToString(", ", serialName + "(", ")", transform = DispatchLambda(this, 0) as (Int) -> CharSequence)
    }
}
