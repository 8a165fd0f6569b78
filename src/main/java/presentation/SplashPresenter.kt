/*
 * Splash-screen presenter that only carries its SplashInteractor.
 */
package presentation

import app.velririo.SplashInteractor

class SplashPresenter(val interactor: SplashInteractor)
