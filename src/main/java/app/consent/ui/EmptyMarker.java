package app.consent.ui;

/**
 * Interface without methods, so implementing it adds no obligations to a class.
 */
public interface EmptyMarker {
}
