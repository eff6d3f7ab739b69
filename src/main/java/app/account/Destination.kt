package app.account

/**
 * Where a deep link leads once the signed-in shell is showing; MainActivity puts one into
 * AccountViewModel.pendingLink and the shell consumes it.
 */
sealed interface Destination
