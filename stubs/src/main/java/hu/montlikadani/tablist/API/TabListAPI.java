// Stand-in for the TabList plug-in's API: prints each call.
package hu.montlikadani.tablist.API;

public final class TabListAPI {
	private TabListAPI() {}

	public static void createFakePlayer(String name) {
		System.out.println("TabList: createFakePlayer(" + name + ")");
	}

	public static void removeFakePlayer(String name) {
		System.out.println("TabList: removeFakePlayer(" + name + ")");
	}
}
