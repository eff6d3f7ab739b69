/*
 * Static list of six relationship options in a fixed order, each pairing a key such as "couple" or
 * "parent_child" with a display label.
 */
package app.divination;

import kotlin.Pair;

import java.util.List;

public abstract class RelationshipTypes {
    public static final List relationshipTypes = kotlin.collections.CollectionsKt.listOf(new Pair[]{new Pair("couple", "\u4f34\u4fa3"), new Pair("friend", "\u670b\u53cb"), new Pair("colleague", "\u540c\u4e8b"), new Pair("partner", "\u5408\u4f5c\u4f19\u4f34"), new Pair("parent_child", "\u7236\u6bcd\u4e0e\u5b50\u5973"), new Pair("family", "\u5176\u4ed6\u4eb2\u5c5e")});
}
