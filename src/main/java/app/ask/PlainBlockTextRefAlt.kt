package app.ask

/**
 * 回答块纯文本提取（[blockText]）的另一处函数引用。
 */
internal val plainBlockTextRef: (AnswerBlock) -> String = ::blockText
