package com.elbelio.TaiSEIA.iotcore.host;

import com.amplifyframework.core.Amplify;
import com.amplifyframework.core.category.Category;
import com.amplifyframework.util.UserAgent;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * The host's part of an app start (tests and the start driver): on Android every start of the app is a new process,
 * so the manifest's application configures Amplify on a fresh, unconfigured Amplify. Robolectric starts the
 * application again for every test in a sandbox that keeps library classes loaded, and Amplify's configuration is
 * process-wide; so before each application start this puts Amplify back in the state a new process has it in
 * (no plugins added, no category configured, no user agent, Amplify.configure not yet called). Registered through
 * META-INF/services/org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin.
 */
public final class AmplifyNewProcess implements TestEnvironmentLifecyclePlugin {
    private static final Set<String> SETTLED = Set.of("NOT_CONFIGURED", "INITIALIZED", "INITIALIZATION_FAILED");

    @Override
    public void onSetupApplicationState() {
        try {
            Field lock = Amplify.class.getDeclaredField("CONFIGURATION_LOCK");
            lock.setAccessible(true);
            ((AtomicBoolean) lock.get(null)).set(false);
            UserAgent.reset();
            Field plugins = Category.class.getDeclaredField("plugins");
            Field state = Category.class.getDeclaredField("state");
            Field result = Category.class.getDeclaredField("categoryInitializationResult");
            plugins.setAccessible(true);
            state.setAccessible(true);
            result.setAccessible(true);
            @SuppressWarnings({"unchecked", "rawtypes"})
            Object notConfigured = Enum.valueOf((Class) Class.forName(Category.class.getName() + "$State"), "NOT_CONFIGURED");
            for (Category<?> category : Amplify.getCategoriesMap().values()) {
                @SuppressWarnings("unchecked") AtomicReference<Object> s = (AtomicReference<Object>) state.get(category);
                // the previous start's initialization (Amplify's own threads) ends first, or it would run on after this
                long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(30);
                while (!SETTLED.contains(((Enum<?>) s.get()).name())) {
                    if (System.nanoTime() > deadline) throw new IllegalStateException("Amplify " + category.getCategoryType() + " still " + s.get());
                    Thread.sleep(10);
                }
                ((Map<?, ?>) plugins.get(category)).clear();
                s.set(notConfigured);
                ((AtomicReference<?>) result.get(category)).set(null);
            }
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new IllegalStateException("cannot reset Amplify for a new app start", e);
        }
    }
}
