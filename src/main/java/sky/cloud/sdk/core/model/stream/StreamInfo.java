package sky.cloud.sdk.core.model.stream;

/**
 * Player event bean handed to IPlayerOnActionModel; the app reads none of its members.
 */
public class StreamInfo {
}
