package F3;

/** The live TV tab on a phone or tablet. */
public class LiveTvPhoneFragment extends LiveTvFragment {
}
