package app.divination

/**
 * In the serializer constructor, seen sits between zhi and palace. Bit 1 keeps zhi and bit 2 keeps
 * palace; a clear bit gives "" or 0.
 */
@kotlinx.serialization.Serializable(with = MaXingSerializer::class)
public data class MaXing(
    val zhi: String = "",
    val palace: Int = 0,
) {
    // Used by the serializer: a clear bit in seen means the field was absent and keeps its default.
    public constructor(zhi: String, seen: Int, palace: Int) : this(
        if ((seen and 0x1) == 0) "" else zhi,
        if ((seen and 0x2) == 0) 0 else palace,
    )

    public companion object {
    }
}
