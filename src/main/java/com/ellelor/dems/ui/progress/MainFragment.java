/*
 * Progress-screen fragment adding nothing to HomeBaseFragment's inherited behaviour.
 */
package com.ellelor.dems.ui.progress;

import com.ellelor.dems.base.HomeBaseFragment;

public class MainFragment extends HomeBaseFragment {
}
