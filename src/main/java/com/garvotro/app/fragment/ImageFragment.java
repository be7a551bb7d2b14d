package com.garvotro.app.fragment;

/*
 * Shows one image (argument "url") full screen: the image viewer under the name the activity
 * injector gives it.
 */
public class ImageFragment extends ViewImageFragment {
}
