package valsarix.mergevideossidebysidevideoscollage.utils;

// Marker interface with no members
public interface GalleryMarker {

}
