package me.renrovia.minkizz.utils;

import me.renrovia.minkizz.RenroVia;

public final class Check {
	private Check() {}

	/**
	 * Unknown check names give false. contains, startsWith and endsWith test the answer (the
	 * player's message) against the question.
	 */
	public static boolean check(final String question, final String check, final String answer) {
		switch(check) {
		case "equals":
			return question.equals(answer);
		case "contains":
			if(answer.contains(question) || answer.equals(question)) {
				return true;
			}
			break;
		case "startsWith":
			return answer.startsWith(question);
		case "endsWith":
			return answer.endsWith(question);
		case "validBot":
			if(RenroVia.botUtils.getBotByName(question) != null) {
				return true;
			}
			break;
		}
		return false;
	}
}
