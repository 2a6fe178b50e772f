package android.support.v4.app;

/**
 * Stand-in: the pre-AndroidX support-library activity that the served ClassicsHeader 2.0.6 (not
 * jetified) tests its context against. An empty type that no app activity is.
 */
public class FragmentActivity {
}
