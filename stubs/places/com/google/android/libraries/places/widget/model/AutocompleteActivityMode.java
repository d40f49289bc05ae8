// Stand-in for the Places SDK's autocomplete modes (see Place.java).
package com.google.android.libraries.places.widget.model;

public enum AutocompleteActivityMode { FULLSCREEN, OVERLAY }
