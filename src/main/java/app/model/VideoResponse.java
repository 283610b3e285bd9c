package app.model;

/**
 * Declared by ApiService; nothing reads it.
 */
public class VideoResponse {
}
