package app.account

import app.net.ConsultationRoute

/** A request from a reader to open the consultation at [route] (AccountViewModel.consultationRequest). */
data class ConsultationRequest(val route: ConsultationRoute)
