/*
 * Splits an Alipay answer at each "};" and keeps the resultStatus and result values without their
 * braces; memo and unknown parts are dropped, and a null answer leaves both getters null.
 */
package com.solrano.game.cocos2dx.alipay;

/**
 * Alipay's raw answer, "resultStatus={...};memo={...};result={...}", split into its parts.
 */
public class PayResult {
	private String resultStatus;
	private String result;

	public PayResult(String rawResult) {
		if (rawResult == null) {
			return;
		}
		// Parts end in "};", the last one in "}" alone.
		String[] parts = rawResult.split("\\};");
		for (int i = 0; i < parts.length; i++) {
			String part = parts[i];
			// Only the last part still ends in "}", so "memo={ok}" becomes "memo={ok", and a final
			// "result={}" leaves result empty.
			if (i == parts.length - 1 && part.endsWith("}")) {
				part = part.substring(0, part.length() - 1);
			}
			if (part.startsWith("resultStatus={")) {
				resultStatus = part.substring("resultStatus={".length());
			} else if (part.startsWith("result={")) {
				result = part.substring("result={".length());
			}
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
