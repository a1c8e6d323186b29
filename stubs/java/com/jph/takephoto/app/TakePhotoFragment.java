// Stand-in for TakePhoto (com.jph.takephoto): the library's picker fragment; the app only names it.
package com.jph.takephoto.app;

import androidx.fragment.app.Fragment;

public class TakePhotoFragment extends Fragment {
}
