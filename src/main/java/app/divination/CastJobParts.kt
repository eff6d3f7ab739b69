package app.divination

import app.net.StreamEvent
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive

// What the cast job reads from a reading stream's events (app.net.ssePost).

/** The text a Delta event adds; null for other events. */
val StreamEvent.delta: String?
    get() = (this as? StreamEvent.Delta)?.text

/** The id of the written reading, carried by the Done event's "artifactId"; null otherwise. */
val StreamEvent.artifactId: String?
    get() = (this as? StreamEvent.Done)?.meta?.get("artifactId")?.jsonPrimitive?.contentOrNull

/** The preset the pan was cast under: the first of its preset keys; null when it has none. */
val LiuyaoPan.key: String?
    get() = presets.firstOrNull()

/** The question context of a cast answer (its question and numbers). */
typealias QuestionTopic = CastContext
