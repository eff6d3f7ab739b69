package app.divination;

import app.net.Api;

import kotlinx.serialization.json.JsonNull;

public final class JsonDecoder {
    /**
     * Returns null for a null, JsonNull or non-object element, and for a failed decode. It also
     * returns null when the moment fails isValid(). Only a valid moment comes back.
     */
    public final GuaMoment decodeOrNull(kotlinx.serialization.json.JsonElement jsonElement) {
        GuaMoment castMoment = null;
        if (jsonElement != null && !(jsonElement instanceof JsonNull) && (jsonElement instanceof kotlinx.serialization.json.JsonObject)) {
            Object resultJson;
            try {
                resultJson = (GuaMoment) Api.INSTANCE.getJson().decodeFromJsonElement(serializer(), jsonElement);
            } catch (Throwable throwable) {
                // Decode errors are caught rather than thrown. A Result.Failure result is then turned into
                // null.
                resultJson = kotlin.ResultKt.createFailure(throwable);
            }
            GuaMoment moment = (GuaMoment) (resultJson instanceof kotlin.Result.Failure ? null : resultJson);
            if (moment != null && moment.isValid()) {
                castMoment = moment;
            }
        }
        return castMoment;
    }

    public final kotlinx.serialization.KSerializer serializer() {
        return GuaMoment.Companion.serializer();
    }
}
