// Stand-in for SMSSDK (cn.smssdk.EventHandler), which no registry serves: receives the answer to
// each SMSSDK request.
package cn.smssdk;

public abstract class EventHandler {
	/**
	 * @param event  SMSSDK.EVENT_GET_VERIFICATION_CODE or SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE
	 * @param result SMSSDK.RESULT_COMPLETE or SMSSDK.RESULT_ERROR
	 * @param data   on success a HashMap with "phone" and "country"; on an error a
	 *               Throwable whose message is JSON with "status" and "detail"
	 */
	public abstract void afterEvent(int event, int result, Object data);
}
