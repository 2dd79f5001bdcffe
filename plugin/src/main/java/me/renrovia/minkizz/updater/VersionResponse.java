/*
 * Defines three enum constants that callers can compare with == or switch on.
 */
package me.renrovia.minkizz.updater;

public enum VersionResponse {
	LATEST,
	FOUND_NEW,
	UNAVAILABLE;
}
