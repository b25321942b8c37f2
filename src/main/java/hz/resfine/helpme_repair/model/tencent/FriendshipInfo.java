/*
 * Creates one shared instance on the first getInstance call. The method is synchronized, so two
 * threads that call it first still get the same object. isFriend is an exact, case-sensitive
 * HashSet lookup.
 */
package hz.resfine.helpme_repair.model.tencent;

import java.util.HashSet;
import java.util.Set;

/**
 * The identifiers of the user's IM friends, one instance per process.
 */
public class FriendshipInfo {

    private static FriendshipInfo instance;

    private final Set<String> friends = new HashSet<>();

    private FriendshipInfo() {
    }

    public static synchronized FriendshipInfo getInstance() {
        if (instance == null) {
            instance = new FriendshipInfo();
        }
        return instance;
    }

    public boolean isFriend(String identify) {
        return friends.contains(identify);
    }
}
