// Stand-in for the host game's Unity activity: a plain Activity.
package com.prime31;

public class UnityPlayerActivity extends android.app.Activity {
}
