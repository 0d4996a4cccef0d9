package com.meltevel.parkingmanagement.ui.roadside.exit;

public class ExitVerifyPresenter {
}
