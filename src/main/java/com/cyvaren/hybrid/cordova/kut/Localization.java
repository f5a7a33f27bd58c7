/*
 * Pairs each capture message key with a fixed default text, held in a final field and read through
 * getDefaultText. CaptureMessageUtil.setJSONProperties takes one of these keys along with the JSON
 * it applies.
 */
package com.cyvaren.hybrid.cordova.kut;

/**
 * The capture messages JavaScript can set, each with its default text. An empty message text
 * from JavaScript restores that default.
 */
public enum Localization
{
	DOCUMENT_USER_INSTRUCTION_MSG("Fill viewable area with document"),
	CHECK_USER_INSTRUCTION_MSG("Fill viewable area with check"),
	PASSPORT_USER_INSTRUCTION_MSG("Fill viewable area with passport"),
	FIXED_USER_INSTRUCTION_MSG("Fit the document inside the frame"),
	SELFIE_USER_INSTRUCTION_MSG("Center your face in the frame"),
	SELFIE_EYE_BLINK_INSTRUCTION_MSG("Blink your eyes"),
	HOLD_STEADY_MSG("Hold steady"),
	CAPTURED_MSG("Done!"),
	DOCUMENT_CENTER_MSG("Center document"),
	CHECK_CENTER_MSG("Center check"),
	PASSPORT_CENTER_MSG("Center passport"),
	ZOOM_IN_MSG("Move closer"),
	ZOOM_OUT_MSG("Move back"),
	ROTATE_MSG("Rotate device"),
	HOLD_PARALLEL_MSG("Hold device level"),
	TUTORIAL_DISMISS_MSG("Tap to dismiss"),
	TILT_FORWARD_MSG("Tilt device forward"),
	TILT_UP_MSG("Tilt device up");

	/**
	 * Set once per constant by the constructor and never changed. setJSONProperties uses it in
	 * place of the message when the JSON's message string is empty, so each key always has some
	 * text to show.
	 */
	private final String defaultText;

	Localization(String defaultText)
	{
		this.defaultText = defaultText;
	}

	public String getDefaultText()
	{
		return defaultText;
	}
}
