package app.ask;

import java.util.List;

/**
 * Fixed set of four starter questions for the ask screen. Each one pairs a question with a
 * two-part topic label.
 */
public abstract class ReflectionPrompts
{
    public static final List prompts = kotlin.collections.CollectionsKt.listOf(new AskStarter[] {
        new AskStarter("今年换工作，时机合适吗？", "事业 · 时机"),
        new AskStarter("这段关系，值得继续用心吗？", "关系 · 相处"),
        new AskStarter("我最近的状态，应该从哪里调整？", "身心 · 节奏"),
        new AskStarter("眼下最该先看清、先处理的是什么？", "自我 · 主线")
    });
}
