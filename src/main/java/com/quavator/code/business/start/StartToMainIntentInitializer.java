/*
 * A singleton Kotlin function object that navigateToMain applies to the MainActivity intent. It
 * adds the boolean extra "start_to_main" with the value true and returns Unit.
 */
package com.quavator.code.business.start;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class StartToMainIntentInitializer extends Lambda<Unit> implements Function1<Intent, Unit> {
    public static final StartToMainIntentInitializer INSTANCE = new StartToMainIntentInitializer();

    public StartToMainIntentInitializer() {
        // Passes an arity of 1 to Lambda, matching the single Intent parameter of Function1.
        super(1);
    }

    @Override
    public Unit invoke(Intent intent) {
        intent.putExtra("start_to_main", true);
        return Unit.INSTANCE;
    }
}
