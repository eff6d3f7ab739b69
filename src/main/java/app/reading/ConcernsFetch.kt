/*
 * Posts an authenticated request to /api/concerns and returns whatever postWithResult yields;
 * query becomes question, while type and dateRange travel in primaryGuaUpperName and
 * primaryGuaLowerName.
 */
package app.reading

import app.account.AskSubmitAction
import app.account.AccountViewModel
import app.serializers.JsonSerializerLambda

suspend fun concernsFetch(viewModel: AccountViewModel, query: String, type: String, dateRange: String): Any? {
    return viewModel.postWithResult(
        path = "/api/concerns",
        requiresAuth = true,
        null,
        serializer = JsonSerializerLambda(4),
        body = AskSubmitAction(
            question = query,
            primaryGuaUpperName = type,
            primaryGuaLowerName = dateRange,
        ),
    )
}
