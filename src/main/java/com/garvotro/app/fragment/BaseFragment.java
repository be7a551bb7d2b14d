package com.garvotro.app.fragment;

import android.support.v4.app.Fragment;

/*
 * Base of the app's fragments; each subclass declares and injects its own fields.
 */
public class BaseFragment extends Fragment {
}
