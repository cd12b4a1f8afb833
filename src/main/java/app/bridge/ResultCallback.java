package app.bridge;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

/**
 * Receives a picker's JSON reply; the pickers keep it as a plain Function1.
 */
public interface ResultCallback extends Function1<JSONObject, Unit> {
}
