package obnefen.fourk.models;

/** A request sent to the portal (MainActivity.onRequestSent). */
public class DataRequestBody {
}
