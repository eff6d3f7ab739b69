package app.divination;

import app.net.Api;

import kotlinx.serialization.json.JsonNull;

public final class JsonDecoder {
    /**
     * Returns null for a null, JsonNull or non-c_2 element, and for a failed decode. It also
     * returns null when the moment fails isValid(). Only a valid moment comes back.
     */
    public final GuaMoment decodeOrNull(kotlinx.serialization.json.b_2 jsonElement) {
        GuaMoment castMoment = null;
        if (jsonElement != null && !(jsonElement instanceof JsonNull) && (jsonElement instanceof kotlinx.serialization.json.c_2)) {
            Object resultJson;
            try {
                resultJson = (GuaMoment) Api.INSTANCE.getJson().a(jsonElement, serializer());
            } catch (Throwable throwable) {
                // Decode errors are caught rather than thrown. A U2.k_2 result is then turned into
                // null.
                resultJson = j3.a_2.s0(throwable);
            }
            GuaMoment moment = (GuaMoment) (resultJson instanceof U2.k_2 ? null : resultJson);
            if (moment != null && moment.isValid()) {
                castMoment = moment;
            }
        }
        return castMoment;
    }

    public final B3.a_2 serializer() {
        return CastMomentSerializer.INSTANCE;
    }
}
