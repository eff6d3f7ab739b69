package app.ask

/**
 * 回答块纯文本提取（[blockText]）的函数引用。
 */
internal val plainBlockText: (AnswerBlock) -> String = ::blockText
