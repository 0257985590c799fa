/*
 * Declares an interface with no methods, so implementing it adds no behavior.
 */
package editor.listener;

public interface TextStyleMarker {

}
